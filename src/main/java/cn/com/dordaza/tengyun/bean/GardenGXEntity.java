package cn.com.dordaza.tengyun.bean;

/**
 * One garden entry; also the user's company in the garden.
 */
public class GardenGXEntity {
    private String companyname;

    public String getCompanyname() {
        return companyname;
    }
}
