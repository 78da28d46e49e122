/*
 * Declares storage access for BoxFunction records: an asynchronous load of all of them wrapped in
 * a ResponseBean, lookups by type or id, and an update.
 */
package app.data.repository;

import io.reactivex.Observable;

import com.pritedor.data.bean.ResponseBean;
import com.pritedor.data.dao.bean.BoxFunction;

import java.util.List;

public interface BoxFunctionRepository {

    Observable<ResponseBean<List<BoxFunction>>> loadAll();

    BoxFunction findByType(int type);

    BoxFunction findById(long id);

    void update(BoxFunction item);

}
