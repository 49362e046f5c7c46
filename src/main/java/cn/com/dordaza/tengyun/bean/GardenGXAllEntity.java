package cn.com.dordaza.tengyun.bean;

import java.util.List;

/**
 * The envelope of the garden replies, with the user's garden name, banner images and message count.
 */
public class GardenGXAllEntity extends BaseEntity {
    private String yqname;
    private String count;
    private List<String> yqlogopath4;

    public String getYqname() {
        return yqname;
    }

    public String getCount() {
        return count;
    }

    public List<String> getYqlogopath4() {
        return yqlogopath4;
    }

    private String yqlogopath1;

    public String getYqlogopath1() {
        return yqlogopath1;
    }
}
