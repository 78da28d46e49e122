package com.trello.rxlifecycle3.components.support;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Stand-in for RxLifecycle's RxFragment: streams composed with
 * bindToLifecycle() end when the fragment is destroyed.
 */
public class RxFragment extends Fragment {

    private final BehaviorSubject<Object> destroyed = BehaviorSubject.create();

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(destroyed);
    }

    @Override
    public void onDestroy() {
        destroyed.onNext(this);
        super.onDestroy();
    }
}
