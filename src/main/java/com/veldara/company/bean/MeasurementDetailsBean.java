/*
 * Holds the paid name measurement as a tree rooted at one DataBean. That root carries a total
 * score and an opinion text, plus one nested object per section: full name, per-character info,
 * sound ratings, luck with five percentages, gossip, the three-five grids, zodiac, constellation
 * and a yearly chart. Each section is its own static class with getters only, so a section missing
 * from the reply leaves just that field null while its siblings still load. Ints default to 0, and
 * strings and lists to null, when absent.
 */
package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of detectNameDetail: the paid name measurement. The *_level fields are star counts,
 * man_rate and woman_rate are percent numbers as text, and gossip_image and happy_god_explain hold
 * at least three and four entries.
 */
public class MeasurementDetailsBean {

    /**
     * Null when the reply has no data object. Every chain such as
     * getData().getSounds().getYuyi_level() needs a null check at each object level.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Wraps the list in an object rather than holding it directly. Reading it takes
         * getFullname().getList(), and either step may return null.
         */
        private FullnameBean fullname;
        /**
         * An int, so an absent total reads as 0. This class does not compute it from the section
         * scores below.
         */
        private int total_score;
        private String expert_opinion;
        private NameBean name;
        private SoundsBean sounds;
        private LuckGodBean luck_god;
        private GossipBean gossip;
        private ThreeFiveBean three_five;
        private ZodiacBean zodiac;
        private ConstellationBean constellation;
        private ChartsBean charts;

        public FullnameBean getFullname() {
            return fullname;
        }

        public int getTotal_score() {
            return total_score;
        }

        public String getExpert_opinion() {
            return expert_opinion;
        }

        public NameBean getName() {
            return name;
        }

        public SoundsBean getSounds() {
            return sounds;
        }

        public LuckGodBean getLuck_god() {
            return luck_god;
        }

        public GossipBean getGossip() {
            return gossip;
        }

        public ThreeFiveBean getThree_five() {
            return three_five;
        }

        public ZodiacBean getZodiac() {
            return zodiac;
        }

        public ConstellationBean getConstellation() {
            return constellation;
        }

        public ChartsBean getCharts() {
            return charts;
        }

        public static class FullnameBean {
            private List<String> list;

            public List<String> getList() {
                return list;
            }
        }

        /**
         * first and second both hold the same InfoBean type. SecondBean adds bihua, while
         * FirstBean has only info.
         */
        public static class NameBean {
            private FirstBean first;
            private SecondBean second;
            private String word;
            /**
             * Text, not a number, so a caller must parse it. Float.parseFloat("62.5") gives 62.5,
             * but Integer.parseInt("62.5") throws NumberFormatException.
             */
            private String man_rate;
            private String woman_rate;

            public FirstBean getFirst() {
                return first;
            }

            public SecondBean getSecond() {
                return second;
            }

            public String getWord() {
                return word;
            }

            public String getMan_rate() {
                return man_rate;
            }

            public String getWoman_rate() {
                return woman_rate;
            }

            public static class FirstBean {
                private InfoBean info;

                public InfoBean getInfo() {
                    return info;
                }
            }

            public static class SecondBean {
                /**
                 * Text, held only by SecondBean, so the first character's entry has no such field.
                 */
                private String bihua;
                private InfoBean info;

                public String getBihua() {
                    return bihua;
                }

                public InfoBean getInfo() {
                    return info;
                }
            }

            /**
             * One class used by both FirstBean and SecondBean, so a change here changes both. It
             * is a different class from ThreeFiveBean.InfoBean, despite the same simple name.
             */
            public static class InfoBean {
                private String word;
                private String name_word_after;

                public String getWord() {
                    return word;
                }

                public String getName_word_after() {
                    return name_word_after;
                }
            }
        }

        /**
         * Nine rated aspects, each an int _level paired with a _desc text, plus one overall
         * explanation text.
         */
        public static class SoundsBean {
            private String name_explain_sounds;
            /**
             * A primitive, so an absent level reads as 0, which shows as no stars rather than an
             * error.
             */
            private int mingziyinlv_level;
            private String mingziyinlv_desc;
            private int haoxiehaoji_level;
            private String haoxiehaoji_desc;
            private int ziyijiesi_level;
            private String ziyijiesi_desc;
            private int yuyi_level;
            private String yuyi_desc;
            private int wenhuayinxiang_level;
            private String wenhuayinxiang_desc;
            private int mingziniandai_level;
            private String mingziniandai_desc;
            private int mingancihui_level;
            private String mingancihui_desc;
            private int xiebiefuhe_level;
            private String xiebiefuhe_desc;
            private int mingzixieyin_level;
            private String mingzixieyin_desc;

            public String getName_explain_sounds() {
                return name_explain_sounds;
            }

            public int getMingziyinlv_level() {
                return mingziyinlv_level;
            }

            public String getMingziyinlv_desc() {
                return mingziyinlv_desc;
            }

            public int getHaoxiehaoji_level() {
                return haoxiehaoji_level;
            }

            public String getHaoxiehaoji_desc() {
                return haoxiehaoji_desc;
            }

            public int getZiyijiesi_level() {
                return ziyijiesi_level;
            }

            public String getZiyijiesi_desc() {
                return ziyijiesi_desc;
            }

            public int getYuyi_level() {
                return yuyi_level;
            }

            public String getYuyi_desc() {
                return yuyi_desc;
            }

            public int getWenhuayinxiang_level() {
                return wenhuayinxiang_level;
            }

            public String getWenhuayinxiang_desc() {
                return wenhuayinxiang_desc;
            }

            public int getMingziniandai_level() {
                return mingziniandai_level;
            }

            public String getMingziniandai_desc() {
                return mingziniandai_desc;
            }

            public int getMingancihui_level() {
                return mingancihui_level;
            }

            public String getMingancihui_desc() {
                return mingancihui_desc;
            }

            public int getXiebiefuhe_level() {
                return xiebiefuhe_level;
            }

            public String getXiebiefuhe_desc() {
                return xiebiefuhe_desc;
            }

            public int getMingzixieyin_level() {
                return mingzixieyin_level;
            }

            public String getMingzixieyin_desc() {
                return mingzixieyin_desc;
            }
        }

        public static class LuckGodBean {
            private String name_explain_luck_god;
            private LuckGodParamBean luck_god_param;
            /**
             * Five separate ints. This class has no rule tying them together, such as a fixed sum,
             * and an absent one reads as 0.
             */
            private int percent_jin;
            private int percent_mu;
            private int percent_shui;
            private int percent_huo;
            private int percent_tu;
            private String five_line_explain;
            /**
             * With the four entries the reply is expected to hold, get(3) is the last index that
             * is sure to exist; get(4) on a four-entry list throws IndexOutOfBoundsException.
             */
            private List<String> happy_god_explain;

            public String getName_explain_luck_god() {
                return name_explain_luck_god;
            }

            public LuckGodParamBean getLuck_god_param() {
                return luck_god_param;
            }

            public int getPercent_jin() {
                return percent_jin;
            }

            public int getPercent_mu() {
                return percent_mu;
            }

            public int getPercent_shui() {
                return percent_shui;
            }

            public int getPercent_huo() {
                return percent_huo;
            }

            public int getPercent_tu() {
                return percent_tu;
            }

            public String getFive_line_explain() {
                return five_line_explain;
            }

            public List<String> getHappy_god_explain() {
                return happy_god_explain;
            }

            /**
             * Five separate string lists. This class does not check their lengths against each
             * other, and any of them may be null.
             */
            public static class LuckGodParamBean {
                private List<String> ztys_solar;
                private List<String> ztys_lunar;
                private List<String> four_birth;
                private List<String> five_line;
                private List<String> layin;

                public List<String> getZtys_solar() {
                    return ztys_solar;
                }

                public List<String> getZtys_lunar() {
                    return ztys_lunar;
                }

                public List<String> getFour_birth() {
                    return four_birth;
                }

                public List<String> getFive_line() {
                    return five_line;
                }

                public List<String> getLayin() {
                    return layin;
                }
            }
        }

        /**
         * Two lists plus seven text fields; a null field here does not affect the others.
         */
        public static class GossipBean {
            private List<String> explain;
            /**
             * With the three entries the reply is expected to hold, get(2) is the last index that
             * is sure to exist.
             */
            private List<String> gossip_image;
            private String big_el;
            private String total_explain;
            private String suggest;
            private String success_mean;
            private String business_mean;
            private String for_name;
            private String marry_mean;

            public List<String> getExplain() {
                return explain;
            }

            public List<String> getGossip_image() {
                return gossip_image;
            }

            public String getBig_el() {
                return big_el;
            }

            public String getTotal_explain() {
                return total_explain;
            }

            public String getSuggest() {
                return suggest;
            }

            public String getSuccess_mean() {
                return success_mean;
            }

            public String getBusiness_mean() {
                return business_mean;
            }

            public String getFor_name() {
                return for_name;
            }

            public String getMarry_mean() {
                return marry_mean;
            }
        }

        public static class ThreeFiveBean {
            private String name_explain_three_five;
            /**
             * This section score is separate from DataBean.total_score. ZodiacBean and
             * ConstellationBean also each have their own score, and an absent one reads as 0.
             */
            private int score;
            private List<String> image;
            /**
             * This is ThreeFiveBean.InfoBean, a different class from NameBean.InfoBean, so code
             * outside this file has to qualify which one it means.
             */
            private InfoBean info;
            private ThreePowersBean three_powers;

            public String getName_explain_three_five() {
                return name_explain_three_five;
            }

            public int getScore() {
                return score;
            }

            public List<String> getImage() {
                return image;
            }

            public InfoBean getInfo() {
                return info;
            }

            public ThreePowersBean getThree_powers() {
                return three_powers;
            }

            /**
             * Five grid numbers, each with a matching GridInfoBean. That GridInfoBean has its own
             * num, and nothing here keeps sky equal to sky_info.getNum().
             */
            public static class InfoBean {
                private int sky;
                private int earth;
                private int human;
                private int out;
                private int total;
                private GridInfoBean sky_info;
                private GridInfoBean earth_info;
                private GridInfoBean human_info;
                private GridInfoBean out_info;
                private GridInfoBean total_info;

                public int getSky() {
                    return sky;
                }

                public int getEarth() {
                    return earth;
                }

                public int getHuman() {
                    return human;
                }

                public int getOut() {
                    return out;
                }

                public int getTotal() {
                    return total;
                }

                public GridInfoBean getSky_info() {
                    return sky_info;
                }

                public GridInfoBean getEarth_info() {
                    return earth_info;
                }

                public GridInfoBean getHuman_info() {
                    return human_info;
                }

                public GridInfoBean getOut_info() {
                    return out_info;
                }

                public GridInfoBean getTotal_info() {
                    return total_info;
                }

                /**
                 * The field and getter are spelled meanning. This differs from meaning in
                 * ThreePowersBean, so callers must use getMeanning here.
                 */
                public static class GridInfoBean {
                    private int num;
                    private String analysis;
                    private String meanning;

                    public int getNum() {
                        return num;
                    }

                    public String getAnalysis() {
                        return analysis;
                    }

                    public String getMeanning() {
                        return meanning;
                    }
                }
            }

            /**
             * Five text fields; any of them may be null when the reply leaves it out.
             */
            public static class ThreePowersBean {
                private String meaning;
                private String lucky_base;
                private String success_lucky;
                private String communication_lucky;
                private String character_feature;

                public String getMeaning() {
                    return meaning;
                }

                public String getLucky_base() {
                    return lucky_base;
                }

                public String getSuccess_lucky() {
                    return success_lucky;
                }

                public String getCommunication_lucky() {
                    return communication_lucky;
                }

                public String getCharacter_feature() {
                    return character_feature;
                }
            }
        }

        public static class ZodiacBean {
            private int score;
            private String name;
            private List<String> advantage_arr;
            /**
             * Unlike advantage_arr, this is a list of objects, so each text needs
             * getShortcoming(). ConstellationBean keeps both lists as plain strings, so code
             * shared between the two sections must unwrap this one.
             */
            private List<ShortcomingArrBean> shortcoming_arr;
            private String explain;

            public int getScore() {
                return score;
            }

            public String getName() {
                return name;
            }

            public List<String> getAdvantage_arr() {
                return advantage_arr;
            }

            public List<ShortcomingArrBean> getShortcoming_arr() {
                return shortcoming_arr;
            }

            public String getExplain() {
                return explain;
            }

            public static class ShortcomingArrBean {
                private String shortcoming;

                public String getShortcoming() {
                    return shortcoming;
                }
            }
        }

        /**
         * Matches ZodiacBean except that shortcoming_arr is a List<String>. ConstellationNameBean
         * instead holds these points as comma strings.
         */
        public static class ConstellationBean {
            private int score;
            private String name;
            private List<String> advantage_arr;
            private List<String> shortcoming_arr;
            private String explain;

            public int getScore() {
                return score;
            }

            public String getName() {
                return name;
            }

            public List<String> getAdvantage_arr() {
                return advantage_arr;
            }

            public List<String> getShortcoming_arr() {
                return shortcoming_arr;
            }

            public String getExplain() {
                return explain;
            }
        }

        /**
         * Three separate lists with no length check between them. Code that pairs year_list.get(i)
         * with the count lists at index i should keep i below the shortest length.
         */
        public static class ChartsBean {
            private List<String> year_list;
            /**
             * Holds boxed Integer values, so a null element unboxed to int throws
             * NullPointerException.
             */
            private List<Integer> female_nums_list;
            private List<Integer> male_nums_list;

            public List<String> getYear_list() {
                return year_list;
            }

            public List<Integer> getFemale_nums_list() {
                return female_nums_list;
            }

            public List<Integer> getMale_nums_list() {
                return male_nums_list;
            }
        }
    }
}
