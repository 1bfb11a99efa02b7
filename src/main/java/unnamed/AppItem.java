/*
 * A plain holder for one offer's fields, filled through setters and read through getters. Every
 * field is text, including the payout, and stays null until its setter runs.
 */
package unnamed;

/**
 * One app offer from the AllAppData list: the app to install and the points it pays.
 */
public class AppItem {

    private String id;
    private String packageName;
    private String logo;
    private String name;
    /**
     * The points paid for installing, kept as text and not parsed here.
     */
    private String installAmount;
    private String desc;

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInstallAmount() {
        return installAmount;
    }

    public void setInstallAmount(String installAmount) {
        this.installAmount = installAmount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
