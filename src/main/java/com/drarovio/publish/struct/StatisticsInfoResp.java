package com.drarovio.publish.struct;

import java.util.List;

/**
 * Feast statistics from the server: one row per area (or per assistant of an area), each with its
 * counts for the year of the requested time, for each quarter of that year and for its month.
 */
public class StatisticsInfoResp extends CommonResp {

    private List<StatisticsInfo> data;

    public List<StatisticsInfo> getData() { return data; }
    public void setData(List<StatisticsInfo> data) { this.data = data; }

    public static class StatisticsInfo {
        /** The area id, or the assistant id on the per-assistant screen. */
        private int id;
        private String name;
        /** Counts are text as the server sends them, e.g. "12". */
        private String year_count;
        private String quarter1_count;
        private String quarter2_count;
        private String quarter3_count;
        private String quarter4_count;
        private String month_count;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getYear_count() { return year_count; }
        public void setYear_count(String year_count) { this.year_count = year_count; }
        public String getQuarter1_count() { return quarter1_count; }
        public void setQuarter1_count(String quarter1_count) { this.quarter1_count = quarter1_count; }
        public String getQuarter2_count() { return quarter2_count; }
        public void setQuarter2_count(String quarter2_count) { this.quarter2_count = quarter2_count; }
        public String getQuarter3_count() { return quarter3_count; }
        public void setQuarter3_count(String quarter3_count) { this.quarter3_count = quarter3_count; }
        public String getQuarter4_count() { return quarter4_count; }
        public void setQuarter4_count(String quarter4_count) { this.quarter4_count = quarter4_count; }
        public String getMonth_count() { return month_count; }
        public void setMonth_count(String month_count) { this.month_count = month_count; }
    }
}
