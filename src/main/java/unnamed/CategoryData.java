/*
 * Holds the four category lists that DataLoader parses from the content document. Each getter
 * returns the stored list itself, not a copy, so a change made through a getter shows in every
 * later call.
 */
package unnamed;

import java.util.ArrayList;

/** The parsed content document: its four lists of categories. */
public class CategoryData {
    /**
     * When DataLoader builds this, a list whose key is missing from the document is empty, not
     * null.
     */
    private final ArrayList<CategoryItem> categories;
    private final ArrayList<CategoryItem> trending;
    private final ArrayList<CategoryItem> featured;
    private final ArrayList<CategoryItem> recent;

    public CategoryData(ArrayList<CategoryItem> categories, ArrayList<CategoryItem> trending,
                        ArrayList<CategoryItem> featured, ArrayList<CategoryItem> recent) {
        this.categories = categories;
        this.trending = trending;
        this.featured = featured;
        this.recent = recent;
    }

    public ArrayList<CategoryItem> getCategories() {
        return categories;
    }

    public ArrayList<CategoryItem> getTrending() {
        return trending;
    }

    public ArrayList<CategoryItem> getFeatured() {
        return featured;
    }

    public ArrayList<CategoryItem> getRecent() {
        return recent;
    }
}
