/*
 * Declares storage access for DecDay records: insertion returning the row id, an asynchronous full
 * load wrapped in a ResponseBean, lookup and deletion by id, and update.
 */
package app.data.repository;

import io.reactivex.Observable;

import com.pritedor.data.bean.ResponseBean;
import com.pritedor.data.dao.bean.DecDay;

import java.util.List;

public interface DecDayRepository {


    long insert(DecDay object);

    Observable<ResponseBean<List<DecDay>>> loadAll();

    void deleteById(Long id);

    DecDay findById(Long id);

    void update(DecDay item);
}
