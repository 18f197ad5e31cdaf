/*
 * Holds one measurement reply under a single data object: the full name as a string list, the
 * first and second name parts, and sounds and zodiac texts. Every field is private with only a
 * getter and nothing in the class sets them, so values arrive only through JSON mapping, and any
 * key absent from the reply stays null.
 */
package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of detectName: the free part of a name measurement. name.second.bihua is null for a
 * one-character given name.
 */
public class MeasurementPreviewBean {

    /**
     * Null when the reply has no data key, so check it before reaching any nested bean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String subs_id;
        private FullnameBean fullname;
        private NameBean name;
        private SoundsBean sounds;
        private ZodiacBean zodiac;

        public String getSubs_id() {
            return subs_id;
        }

        public FullnameBean getFullname() {
            return fullname;
        }

        public NameBean getName() {
            return name;
        }

        public SoundsBean getSounds() {
            return sounds;
        }

        public ZodiacBean getZodiac() {
            return zodiac;
        }

        public static class FullnameBean {
            private List<String> list;

            public List<String> getList() {
                return list;
            }
        }

        public static class NameBean {
            private FirstBean first;
            /**
             * Only SecondBean carries bihua; FirstBean holds just its info.
             */
            private SecondBean second;

            public FirstBean getFirst() {
                return first;
            }

            public SecondBean getSecond() {
                return second;
            }

            public static class FirstBean {
                private InfoBean info;

                public InfoBean getInfo() {
                    return info;
                }
            }

            public static class SecondBean {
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
             * FirstBean and SecondBean share this type, so changing its fields changes both name
             * parts.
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

        public static class SoundsBean {
            private String name_explain_sounds;

            public String getName_explain_sounds() {
                return name_explain_sounds;
            }
        }

        public static class ZodiacBean {
            private String explain;

            public String getExplain() {
                return explain;
            }
        }
    }
}
