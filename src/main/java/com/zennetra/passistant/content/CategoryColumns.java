package com.zennetra.passistant.content;

/**
 * A list (row of the categories table). PROJECTION is the column order every category cursor
 * is read by: 0 _id, 1 type, 2 name, 3 position, 4 remote id, 5 sync account.
 */
public final class CategoryColumns {
    /**
     * The array index is the cursor column index, so reordering these names changes what every
     * reader gets.
     */
    public static final String[] PROJECTION = {
            "_id", "category_type", "category_name", "category_position", "on_server_id", "sync_account"
    };
    public final Integer categoryId;
    public final String name;

    public CategoryColumns(int id, String name) {
        this.categoryId = Integer.valueOf(id);
        this.name = name;
    }
}
