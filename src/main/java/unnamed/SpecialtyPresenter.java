/*
 * Connects a SpecialtyView to a SpecialtyRepositoryImpl that this presenter creates and owns, so
 * the paging state lasts as long as the presenter. refresh reloads from the first page and
 * loadMore continues paging. Both send the result to showResult and failures to showError, and
 * each callback returns early when getView is null.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.specialty.entity.SpecialtyResult;

public class SpecialtyPresenter extends BasePresenter<SpecialtyView> {
    /**
     * Each presenter gets its own repository, so separate screens do not share paging state.
     */
    private SpecialtyRepository repository = new SpecialtyRepositoryImpl();

    public SpecialtyPresenter(Context context, SpecialtyView view) {
        super(context, view);
    }

    public void loadMore(int kindId, int typeId) {
        repository.loadMore(getContext(), kindId, typeId, new DataCallback<SpecialtyResult>() {
            @Override
            public void onSuccess(SpecialtyResult data) {
                SpecialtyView view = getView();
                if (view == null) {
                    return;
                }

                // data can be null when the repository answers a busy or exhausted call before any
                // page has loaded.
                view.showResult(data);
            }

            @Override
            public void onFailure(String msg) {
                SpecialtyView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(msg);
            }
        });
    }

    public void refresh(int kindId, int typeId) {
        repository.refresh(getContext(), kindId, typeId, new DataCallback<SpecialtyResult>() {
            @Override
            public void onSuccess(SpecialtyResult data) {
                SpecialtyView view = getView();
                if (view == null) {
                    return;
                }

                view.showResult(data);
            }

            @Override
            public void onFailure(String msg) {
                SpecialtyView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(msg);
            }
        });
    }

}
