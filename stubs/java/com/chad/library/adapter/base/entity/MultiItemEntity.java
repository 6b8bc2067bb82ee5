// Stand-in for the BaseRecyclerViewAdapterHelper 2.x library's entity.MultiItemEntity: only the members this app calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
