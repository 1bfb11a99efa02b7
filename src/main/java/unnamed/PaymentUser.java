/*
 * Plain value holder for one payment entry, filled field by field through setters. Every field is
 * a String, including the amount.
 */
package unnamed;

/**
 * One recent payment shown on the dashboard (an entry of assets/paid_user.json).
 */
public class PaymentUser {

    private String name;
    private String mobileNumber;
    /**
     * Kept as text, so the row shows the amount exactly as it came in.
     */
    private String amount;
    private String userImage;
    private String transactionId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
