package lib.recycler.typed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pritedor.appbase.view.ItemBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter over items of several types, each shown by the ItemBinder registered for
 * its class (or, failing that, for a superclass or interface of it).
 */
public class TypedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<?> items;
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemBinder<?>> binders = new ArrayList<>();

    public TypedAdapter() {
        this(Collections.emptyList());
    }

    public TypedAdapter(List<?> items) {
        this.items = items;
    }

    public void register(Class<?> clazz, ItemBinder<?> binder) {
        classes.add(clazz);
        binders.add(binder);
    }

    /** Kept by reference: later changes to the list show after notifyDataSetChanged. */
    public void setItems(List<?> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> clazz = items.get(position).getClass();
        int type = classes.indexOf(clazz);
        for (int i = 0; type < 0 && i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(clazz)) {
                type = i;
            }
        }
        if (type < 0) {
            throw new IllegalStateException("No ItemBinder registered for " + clazz.getName());
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        binders.get(holder.getItemViewType()).bindViewHolder(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
