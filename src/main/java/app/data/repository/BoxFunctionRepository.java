package app.data.repository;

import c.a.m;

import com.pritedor.data.bean.ResponseBean;
import com.pritedor.data.dao.bean.BoxFunction;

import java.util.List;

/**
 * loadAll wraps the whole list in a ResponseBean; the other methods work on single rows.
 */
public interface BoxFunctionRepository {

    m<ResponseBean<List<BoxFunction>>> loadAll();

    BoxFunction findByType(int type);

    BoxFunction findById(long id);

    void update(BoxFunction item);

}
