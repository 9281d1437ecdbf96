/*
 * Builds a search panel by inflating a fixed layout into this LinearLayout and wiring its parts: a
 * text field with a clear icon, an action button, a clear-history icon and two FlowLayouts of
 * keyword chips. A search typed in the field, a cancel and a clear-history request go to one
 * SearchListener, and chip taps go to separate history and hot ItemClickListeners. Listeners and
 * chip data are set through setters that return this for chaining. The listener fields are read
 * only when an event happens, so the setters may be called in any order.
 */
package com.talratra.fruit.search.view.searchview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talratra.fruit.R;

import java.util.List;


/**
 * @title 搜索的自定义组件
 */

public class SearchLayout extends LinearLayout {

    private Context context;
    private LinearLayout rootView;
    private ImageView clearIcon;
    private EditText searchEditText;
    private Button actionButton;
    private FlowLayout historyFlowLayout;
    private FlowLayout hotFlowLayout;

    /**
     * These are placeholders only: initViews replaces both with string resources before any
     * listener can compare against searchText.
     */
    private String cancelText = "取消";
    private String searchText = "搜索";

    private View.OnClickListener historyClickListener;
    private View.OnClickListener hotClickListener;
    private ImageView deleteHistoryIcon;

    private ItemClickListener historyItemClickListener;
    private ItemClickListener hotItemClickListener;

    private SearchListener searchListener;

    private int backgroundRes;
    private String hint;


    /**
     * Java代码使用
     *
     * @param context
     */
    public SearchLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    /**
     * xml使用
     *
     * @param context
     * @param attrs
     */
    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The attributes are read before initViews because initViews applies backgroundRes and
        // hint to the text field. When the background attribute is missing, the default drawable
        // is used, and the TypedArray is recycled once it has been read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.searchmlist);

        hint = ta.getString(R.styleable.searchmlist_msearchHint);
        backgroundRes = ta.getResourceId(R.styleable.searchmlist_msearchBackground, R.drawable.search_baground_shap);
        ta.recycle();
        initViews();
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
    }


    private void initViews() {
        cancelText = getResources().getString(R.string.search_cancel);
        searchText = getResources().getString(R.string.search_verify);
        // Because no parent is passed when inflating, the layout_ attributes on the layout's root
        // are not applied. The root is then added as the only child created here.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_search_msearch, null);
        addView(rootView);

        clearIcon = rootView.findViewById(R.id.ib_searchtext_delete);
        searchEditText = rootView.findViewById(R.id.et_searchtext_search);
        searchEditText.setBackgroundResource(backgroundRes);
        searchEditText.setHint(hint);
        actionButton = rootView.findViewById(R.id.buttonback);
        historyFlowLayout = rootView.findViewById(R.id.id_flowlayout_history);
        hotFlowLayout = rootView.findViewById(R.id.id_flowlayout_hot);
        deleteHistoryIcon = rootView.findViewById(R.id.iv_delete);

        // bindListeners calls methods on the views found above, so it must run after these
        // lookups.
        bindListeners();
    }


    /**
     * 绑定点击事件，函数
     */
    private void bindListeners() {
        clearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // This runs for the keyboard's search action or for an Enter key event. The
                // trimmed text, which may be empty, goes to onSearch, and returning true marks the
                // event as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String keyword = searchEditText.getText().toString().trim();
                    if (searchListener != null) {
                        searchListener.onSearch(keyword);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.getText().toString().trim();
                // 按钮文字不是“搜索”时视为取消
                if (!actionButton.getText().toString().equals(searchText)) {
                    if (searchListener != null) {
                        searchListener.onCancel();
                    }
                }
            }
        });


        //实现历史搜索和热门搜索的监听事件
        historyClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The TextView cast and the Integer tag hold for chips built by setHistoryData and
                // setHotData, which tag each TextView with its list index. So position is the
                // index in the list that was last passed in.
                String keyword = ((TextView) v).getText().toString();
                if (historyItemClickListener != null) {
                    historyItemClickListener.onItemClick((Integer) v.getTag(), keyword);
                }
            }
        };

        hotClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = ((TextView) v).getText().toString();
                if (hotItemClickListener != null) {
                    hotItemClickListener.onItemClick((Integer) v.getTag(), keyword);
                }
            }
        };

        //清除历史记录的监听事件
        deleteHistoryIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchListener != null) {
                    searchListener.onClearHistory();
                }
            }
        });
    }


    /**
     * 输入历史记录，监听事件
     *
     * @param data
     * @return
     */
    public SearchLayout setHistoryData(List<String> data) {
        // Existing chips are removed first, so each call replaces the whole list; an empty list
        // clears it, and a null list throws on size(). Each chip is inflated without being
        // attached, then added, so the FlowLayout receives the chips in list order.
        historyFlowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        TextView tv = null;
        for (int i = 0; i < data.size(); i++) {
            tv = (TextView) inflater.inflate(R.layout.item_suosou, historyFlowLayout, false);
            tv.setText(data.get(i));
            tv.setTag(i);
            tv.setOnClickListener(historyClickListener);
            historyFlowLayout.addView(tv);
        }
        return this;
    }

    /**
     * 输入热门搜索，监听事件
     *
     * @param data
     * @return
     */
    public SearchLayout setHotData(List<String> data) {
        hotFlowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        TextView tv = null;
        for (int i = 0; i < data.size(); i++) {
            tv = (TextView) inflater.inflate(R.layout.item_suosou, historyFlowLayout, false);
            tv.setText(data.get(i));
            tv.setTag(i);
            tv.setOnClickListener(hotClickListener);
            hotFlowLayout.addView(tv);
        }

        return this;
    }

    public SearchLayout setHistoryItemClickListener(ItemClickListener l) {
        this.historyItemClickListener = l;
        return this;
    }

    public SearchLayout setHotItemClickListener(ItemClickListener l) {
        this.hotItemClickListener = l;
        return this;
    }

    public SearchLayout setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
        return this;
    }


    //点击一条记录，和搜索框中输入搜索时，调用监听接口，需要为其做搜索操作
    public interface SearchListener {
        void onSearch(String keyword);

        void onCancel();

        void onClearHistory();
    }

    //点击历史记录或热门需要，调用的监听接口
    public interface ItemClickListener {
        /**
         * position is the chip's index in the list given to setHistoryData or setHotData, and
         * keyword is the chip's text.
         */
        void onItemClick(int position, String keyword);
    }


}
