/*
 * Holds one loading flag that a screen writes with setLoading() and observes through a read-only
 * LiveData. Because it uses setValue(), setLoading() must be called on the main thread.
 */
package cn.com.dordaza.tengyun.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LoadingViewModel extends ViewModel {
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public void setLoading(boolean loading) {
        this.loading.setValue(loading);
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

}
