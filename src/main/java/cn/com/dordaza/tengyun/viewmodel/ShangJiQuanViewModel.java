/*
 * Keeps a loading flag and a section number as LiveData and derives text from the section number
 * with Transformations.map. Each setSectionNumber() call makes the derived text recompute for
 * active observers. getShangJiQuanList() creates its LiveData on first use and returns that same
 * instance afterwards.
 */
package cn.com.dordaza.tengyun.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import androidx.arch.core.util.Function;

import cn.com.dordaza.tengyun.radar.model.ShangJiQuanModel;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class ShangJiQuanViewModel extends ViewModel {


    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private MutableLiveData<Integer> section = new MutableLiveData<>();

    public void setLoading(boolean loading) {
        this.loading.setValue(loading);
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * Returns the mapped LiveData, so observers receive the recomputed text each time the section
     * changes.
     */
    public LiveData<String> getHelloText() {
        return helloText;
    }

    /**
     * Declared after section, so the field is already initialized when map() receives it. The
     * mapping runs only while the text is observed: section 3 yields "Hello world from section:
     * 3".
     */
    private LiveData<String> helloText = Transformations.map(section, (input) -> "Hello world from section: " + String.valueOf(input));

    private LiveData<String> labelText = Transformations.map(section, new Function<Integer, String>() {
        @Override
        public String apply(Integer input) {
            return "dddd" + input;
        }
    });

    /**
     * Null until getShangJiQuanList() first runs; that call seeds it with an empty list.
     */
    private MutableLiveData<ArrayList<ShangJiQuanModel>> shangJiQuanList;

    public MutableLiveData<ArrayList<ShangJiQuanModel>> getShangJiQuanList() {
        if (shangJiQuanList == null) {
            shangJiQuanList = new MutableLiveData<>();
            ArrayList<ShangJiQuanModel> list = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
            }

            shangJiQuanList.setValue(list);

        }

        return shangJiQuanList;
    }

    public void fetchData() {

        OkHttpUtils.post().url("")
                .addParams("","")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Uses setValue(), so it must be called on the main thread; every call notifies observers of
     * both mapped texts, even when the number repeats.
     */
    public void setSectionNumber(int number) {
        this.section.setValue(number);
    }



}
