package unnamed;

/** Receives the content document that DataLoader has loaded. */
public interface DataCallback {
    void onCategoriesLoaded(CategoryData data);
}
