/*
 * Runs one DecDayRepositoryImpl through insert, ordered loadAll, findById, update and deleteById.
 * The ids field records inserted ids in insertion order so that later steps can address a specific
 * entry.
 */
package app.data.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pritedor.data.dao.bean.DecDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DecDayRepositoryImplTest {

    private final List<Long> ids = new ArrayList<>();

    private String titles(DecDayRepositoryImpl repo) throws InterruptedException {
        StringBuilder s = new StringBuilder();
        for (DecDay day : Rx.first(repo.loadAll()).getData()) {
            s.append(day.title);
        }
        return s.toString();
    }

    private void add(DecDayRepositoryImpl repo, String title, int order) {
        DecDay day = new DecDay();
        day.title = title;
        day.targetDate = "2024-05-01";
        day.orderNum = order;
        long id = repo.insert(day);
        // insert must both return the new id and write it back onto the entity.
        assertEquals(day.id.longValue(), id);
        ids.add(id);
    }

    @Test
    public void insertLoadFindUpdateDelete() throws Exception {
        DecDayRepositoryImpl repo = new DecDayRepositoryImpl();
        add(repo, "c", 2);
        add(repo, "a", 0);
        add(repo, "b", 1);
        // The titles are inserted as c, a, b with orderNum 2, 0, 1; loadAll lists them by
        // ascending orderNum.
        assertEquals("abc", titles(repo));

        DecDay day = repo.findById(ids.get(0));
        assertEquals("2024-05-01", day.targetDate);
        day.title = "z";
        day.bgColor = "#112233";
        repo.update(day);
        Rx.session();
        // Reading through a fresh repository shows that bgColor was written to storage, not only
        // set on the object.
        assertEquals("#112233", new DecDayRepositoryImpl().findById(ids.get(0)).getBgColor());
        // ids.get(0) is "c" with orderNum 2, so after being renamed to "z" it stays last.
        assertEquals("abz", titles(repo));

        // Deleting an id that has no row changes nothing and does not throw.
        repo.deleteById(999L);
        assertEquals("abz", titles(repo));
        // ids.get(1) is the entry titled "a".
        repo.deleteById(ids.get(1));
        assertNull(repo.findById(ids.get(1)));
        assertEquals("bz", titles(repo));
    }
}
