package com.veldara.company.bean;

import java.util.List;

/**
 * 核名结果, parsed from AddHeBean.data.nuclearNameResult.
 */
public class HeResult2 {

    public int passRate;//1 低 2 中 3 高
    public int count;
    public String fullName;
    public List<SimilarityBean> similarity;

    public static class SimilarityBean {
        public String fullName;
        public String similarityRate;//0 到 1 之间的小数
        public String jiance;
        public String analysis;//HTML
    }
}
