/*
 * Two string lists from the reply: what was viewed and what was kept. Either list stays null when
 * its key is absent.
 */
package cn.com.dordaza.tengyun.bean;

import java.util.List;

/**
 * What a user has viewed and kept ({"result":"1","view":[…],"favs":[…]}).
 */
public class TuiJianModel2 extends BaseEntity {

    private List<String> view;
    private List<String> favs;

    public List<String> getView() {
        return view;
    }

    public List<String> getFavs() {
        return favs;
    }
}
