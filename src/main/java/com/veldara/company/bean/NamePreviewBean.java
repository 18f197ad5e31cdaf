/*
 * Holds one naming result under data: the request's surname, gender and birth details, plus a list
 * of candidate names. Each candidate has lists for its characters, their spellings and their
 * meanings, a total score, and the ids name_id and tk. Fields are private with getters only and
 * are filled by JSON mapping.
 */
package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of getName: the free names of a baby naming. birth_date carries a "(...)" part that is cut
 * off for display; each word_meaning entry reads "字：释义".
 */
public class NamePreviewBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String subs_id;
        private String surname;
        private String gender;
        private String birth_date;
        private String birth_address;
        private List<ListBean> list;

        public String getSubs_id() {
            return subs_id;
        }

        public String getSurname() {
            return surname;
        }

        public String getGender() {
            return gender;
        }

        public String getBirth_date() {
            return birth_date;
        }

        public String getBirth_address() {
            return birth_address;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name_id;
            private String tk;
            /**
             * name, phonetic_spell and word_meaning are separate lists, and nothing in this class
             * ensures that they have the same length.
             */
            private List<String> name;
            private List<String> phonetic_spell;
            /**
             * An int, so a missing key reads as 0 and never as null.
             */
            private int total_score;
            private List<String> word_meaning;

            public String getName_id() {
                return name_id;
            }

            public String getTk() {
                return tk;
            }

            public List<String> getName() {
                return name;
            }

            public List<String> getPhonetic_spell() {
                return phonetic_spell;
            }

            public int getTotal_score() {
                return total_score;
            }

            public List<String> getWord_meaning() {
                return word_meaning;
            }
        }
    }
}
