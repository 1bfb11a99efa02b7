// Stand-in for the Firebase Realtime Database's DataSnapshot: one node of the JSON tree read by
// DatabaseReference. A missing node (or JSON null) does not exist and has a null value.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object node;

    DataSnapshot(Object node) {
        this.node = node == JSONObject.NULL ? null : node;
    }

    public boolean exists() {
        return node != null;
    }

    public DataSnapshot child(String key) {
        Object value = null;
        if (node instanceof JSONObject) {
            value = ((JSONObject) node).opt(key);
        } else if (node instanceof JSONArray) {
            // The database keeps arrays as nodes keyed "0", "1", ...
            try {
                value = ((JSONArray) node).opt(Integer.parseInt(key));
            } catch (NumberFormatException e) {
                value = null;
            }
        }
        return new DataSnapshot(value);
    }

    /** Strings, boxed numbers and booleans as they are; objects as Map, arrays as List. */
    public Object getValue() {
        return toJava(node);
    }

    private static Object toJava(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<String, Object>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toJava(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.opt(i)));
            }
            return list;
        }
        return value;
    }
}
