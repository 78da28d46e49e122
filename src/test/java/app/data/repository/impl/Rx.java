package app.data.repository.impl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pritedor.data.dao.DaoSession;
import com.pritedor.data.dao.db.DBManager;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Waits for a repository's stream, delivered on the main looper. */
final class Rx {

    static <T> T first(Observable<T> observable) throws InterruptedException {
        List<T> got = new CopyOnWriteArrayList<>();
        observable.subscribe(got::add);
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.get(0);
    }

    /** The app's session; it caches no entities, so reads come from the database. */
    static DaoSession session() {
        return DBManager.getInstance().getDaoSession();
    }
}
