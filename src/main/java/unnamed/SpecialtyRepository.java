/*
 * Contract for loading the product list by kindId and typeId in two modes, each answering through
 * a DataCallback; SpecialtyRepositoryImpl holds the paging state behind it.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.specialty.entity.SpecialtyResult;

public abstract class SpecialtyRepository {
    public abstract void loadMore(Context context, int kindId, int typeId, DataCallback<SpecialtyResult> dataCallback);
    public abstract void refresh(Context context, int kindId, int typeId, DataCallback<SpecialtyResult> dataCallback);


}
