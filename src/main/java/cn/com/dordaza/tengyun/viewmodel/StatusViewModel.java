/*
 * Holds four independent status values for a screen: loading and refreshing flags, a message
 * string and a resident flag. Each setter uses setValue(), so it must run on the main thread. The
 * loading, refreshing and message values are exposed as read-only LiveData so observers cannot
 * write them.
 */
package cn.com.dordaza.tengyun.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class StatusViewModel extends ViewModel {

    private MutableLiveData<Boolean> loadingFlag = new MutableLiveData<>();
    private MutableLiveData<Boolean> refreshFlag = new MutableLiveData<>();
    private MutableLiveData<String> message = new MutableLiveData<>();
    private MutableLiveData<Boolean> resident = new MutableLiveData<>();

    public void setLoading(boolean loading) {
        loadingFlag.setValue(loading);
    }

    public void setRefreshing(boolean refreshing) {
        refreshFlag.setValue(refreshing);
    }


    public LiveData<Boolean> getLoadingFlag() {
        return loadingFlag;
    }

    public LiveData<Boolean> getRefreshFlag() {
        return refreshFlag;
    }

    public LiveData<String> getMessage() {
        return message;
    }

    /**
     * Every call notifies active observers, even when msg equals the previous message, so the same
     * message is delivered again.
     */
    public void setMessage(String msg) {
        message.setValue(msg);
    }

    /**
     * Whether the user has joined a garden, as the home screen last learned it.
     */
    public void setResident(boolean isResident) {
        resident.setValue(isResident);
    }
}
