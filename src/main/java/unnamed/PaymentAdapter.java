/*
 * Binds a list of PaymentUser to row_payment_user rows, each showing the user's name, the amount
 * text and a picture that Glide loads from the image value. The holder finds its three views once
 * when it is created, so binding only sets content. The constructor keeps the caller's list
 * itself, not a copy, so later changes to that list show only after a notify call.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavitec.makedhan.vidcash.R;

import java.util.ArrayList;

/**
 * Rows of the dashboard's recent payments list: the user's picture, name and amount paid.
 */
public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentHolder> {

    Activity activity;
    ArrayList<PaymentUser> users;

    public PaymentAdapter(Activity activity, ArrayList<PaymentUser> users) {
        this.activity = activity;
        this.users = users;
    }

    @NonNull
    @Override
    public PaymentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_payment_user, parent, false);
        return new PaymentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentHolder holder, int position) {
        PaymentUser user = users.get(position);
        holder.name.setText(user.getName());
        // The amount is a String, so it is shown exactly as stored, with no number formatting.
        holder.amount.setText(user.getAmount());
        // Glide cancels any earlier load into this reused ImageView before starting the new one.
        Glide.with(activity).load(user.getUserImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class PaymentHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name;
        TextView amount;

        public PaymentHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgPaymentUser);
            name = view.findViewById(R.id.tvPaymentName);
            amount = view.findViewById(R.id.tvPaymentAmount);
        }
    }
}
