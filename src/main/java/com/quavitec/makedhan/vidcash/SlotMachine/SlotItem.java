package com.quavitec.makedhan.vidcash.SlotMachine;

import android.view.View;

/**
 * Interface for one slot item.
 * 
 */
public interface SlotItem {
	
	View createView();

}
