package lib.recycler.typed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The items of a TypedAdapter, of any registered types.
 */
public class ItemList extends ArrayList<Object> {

    public ItemList() {
    }

    public ItemList(Collection<?> items) {
        super(items);
    }
}
