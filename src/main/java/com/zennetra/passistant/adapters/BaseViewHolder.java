/*
 * Shared base for list row holders, carrying the bound row's id and its item type.
 */
package com.zennetra.passistant.adapters;

import com.zennetra.passistant.content.ItemType;

public abstract class BaseViewHolder {
    public String taskId;
    public ItemType itemType;
}
