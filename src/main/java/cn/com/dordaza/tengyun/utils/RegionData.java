/*
 * Maps region names to administrative area codes from one static table whose rows are flat
 * name/code pairs. Row 0 holds the four municipalities and each further row one province's cities.
 * getCities turns a province index into row index + 1 and keeps only the even slots, while
 * areaCode scans every row, the municipalities included. The table is fixed when the class loads
 * and is never changed, so the single instance and the static lookup read the same data.
 */
package cn.com.dordaza.tengyun.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Cities of the provinces that the region filter lists after the four municipalities, in its order
 * (河南 … 内蒙古), each with its administrative area code; and the municipalities' own codes.
 */
public class RegionData {

    /**
     * The instance holds no state of its own; it only gives callers a receiver for getCities.
     */
    private static final RegionData INSTANCE = new RegionData();

    /** The four municipalities, then the cities of each province: name, code, name, code … */
    private static final String[][] AREAS = {
            {"北京市", "110000", "上海市", "310000", "天津市", "120000", "重庆市", "500000"},
            {"郑州市", "410100", "洛阳市", "410300", "焦作市", "410800"},
            {"合肥市", "340100", "芜湖市", "340200"},
            {"福州市", "350100", "厦门市", "350200"},
            {"贵阳市", "520100", "遵义市", "520300"},
            {"兰州市", "620100", "天水市", "620500"},
            {"广州市", "440100", "深圳市", "440300"},
            {"南宁市", "450100", "桂林市", "450300"},
            {"石家庄市", "130100", "保定市", "130600"},
            {"长沙市", "430100", "株洲市", "430200"},
            {"海口市", "460100", "三亚市", "460200"},
            {"武汉市", "420100", "宜昌市", "420500"},
            {"长春市", "220100", "吉林市", "220200"},
            {"南京市", "320100", "苏州市", "320500"},
            {"南昌市", "360100", "九江市", "360400"},
            {"沈阳市", "210100", "大连市", "210200"},
            {"银川市", "640100", "石嘴山市", "640200"},
            {"西宁市", "630100", "海东市", "630200"},
            {"济南市", "370100", "青岛市", "370200"},
            {"成都市", "510100", "绵阳市", "510700"},
            {"西安市", "610100", "宝鸡市", "610300"},
            {"太原市", "140100", "大同市", "140200"},
            {"乌鲁木齐市", "650100", "克拉玛依市", "650200"},
            {"拉萨市", "540100", "日喀则市", "540200"},
            {"昆明市", "530100", "曲靖市", "530300"},
            {"杭州市", "330100", "宁波市", "330200"},
            {"哈尔滨市", "230100", "齐齐哈尔市", "230200"},
            {"呼和浩特市", "150100", "包头市", "150200"},
    };

    public static RegionData getInstance() {
        return INSTANCE;
    }

    /**
     * The cities of the province at index (0 = 河南 … 26 = 内蒙古).
     */
    public String[] getCities(int province) {
        // Row 0 is the municipalities, so province 0 reads row 1 (郑州市, 洛阳市, 焦作市). An index of -1
        // returns the municipalities, and one below -1 or above 26 throws
        // ArrayIndexOutOfBoundsException.
        String[] areas = AREAS[province + 1];
        List<String> cities = new ArrayList<>();
        // Stepping by 2 takes the names at even slots and skips the codes at odd slots, so a row
        // of 6 entries gives 3 cities.
        for (int i = 0; i < areas.length; i += 2) cities.add(areas[i]);
        return cities.toArray(new String[0]);
    }

    /** The area code of a city or municipality known here, else "". */
    static String areaCode(String city) {
        // Searches row by row and returns on the first exact match, so a name listed twice would
        // get its first code. "焦作市" is found in row 1 at slot 4 and returns slot 5, "410800"; a
        // null city matches nothing and gives "".
        for (String[] areas : AREAS) {
            for (int i = 0; i < areas.length; i += 2) {
                if (areas[i].equals(city)) return areas[i + 1];
            }
        }
        return "";
    }
}
