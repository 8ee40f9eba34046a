/*
 * Spinner entry that pairs a category id with its name; toString supplies the label shown.
 */
package ui.listeners;

public class CategoryItem {
    public int categoryId;
    public String categoryName;

    @Override
    public String toString() {
        return categoryName;
    }
}
