/*
 * Carries a search keyword together with the products found for it;
 * SearchKeyWordFragment.showProducts fills one and posts it on the default EventBus, and
 * SearchResultFragment.updateFromEvent copies both fields out.
 */
package com.talratra.fruit.search.entity;

import java.util.List;

import unnamed.BaseModel;

public class SearchEvent extends BaseModel {
    private String keyWord;
    private List<SearchResult.DataBean.ProductListBean> productListBeans;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public List<SearchResult.DataBean.ProductListBean> getProductListBeans() {
        return productListBeans;
    }

    public void setProductListBeans(List<SearchResult.DataBean.ProductListBean> productListBeans) {
        this.productListBeans = productListBeans;
    }
}
