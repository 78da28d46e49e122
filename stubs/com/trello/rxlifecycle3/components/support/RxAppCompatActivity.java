package com.trello.rxlifecycle3.components.support;

import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Stand-in for RxLifecycle's RxAppCompatActivity: streams composed with bindToLifecycle() end
 * when the activity is destroyed.
 */
public class RxAppCompatActivity extends AppCompatActivity {

    private final BehaviorSubject<Object> destroyed = BehaviorSubject.create();

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(destroyed);
    }

    @Override
    protected void onDestroy() {
        destroyed.onNext(this);
        super.onDestroy();
    }
}
