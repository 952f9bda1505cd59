/*
 * Wraps PCategoryAdapter and renames both its selection method and its listener. setListener
 * translates each parent callback into a CategoryListener method and passes positions and booleans
 * through unchanged.
 */
package com.hi.pejvv.adapter;

import com.hi.pejvv.adpter.PCategoryAdapter;

import java.util.List;

/**
 * 房间分类栏，即 PCategoryAdapter；它的回调在这里叫另一套名字
 */
public class CategoryAdapter extends PCategoryAdapter {

    public CategoryAdapter(List data) {
        super(data);
    }

    public void setSelected(int position) {
        selectCategory(position);
    }

    /**
     * cancelFreshAndLoad goes to onRoomClickStub and setCollectIconDissmiss goes to
     * onCategoryReset. The parent's isFreshing question is answered by isRoomListEmpty. The
     * listener must not be null, because every bridged call uses it directly.
     */
    public void setListener(final CategoryListener listener) {
        super.setListener(new PCategoryAdapter.CategoryListener() {
            @Override
            public void onTopSelectedCallBackListener(int position) {
                listener.onCategorySelected(position);
            }

            @Override
            public void cancelFreshAndLoad() {
                listener.onRoomClickStub();
            }

            @Override
            public void setCollectIconDissmiss() {
                listener.onCategoryReset();
            }

            @Override
            public boolean isLoading() {
                return listener.isRoomListLoading();
            }

            @Override
            public boolean isFreshing() {
                return listener.isRoomListEmpty();
            }
        });
    }

    public interface CategoryListener {
        void onCategorySelected(int position);

        void onCategoryReset();

        boolean isRoomListLoading();

        boolean isRoomListEmpty();

        void onRoomClickStub();
    }
}
