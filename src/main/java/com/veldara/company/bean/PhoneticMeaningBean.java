/*
 * Holds one name analysis under data.name_info, made of three kinds of part. ScoreBean wraps a
 * single int score for the sound, shape and meaning checks. StarsBean pairs a star count with
 * analysis text for eight phonetic checks. WordMeaningAnalysisBean gives per-character detail for
 * the first and second character through NameWordBean. All fields are private with getters only,
 * so values come from JSON mapping, and absent keys read as null or 0.
 */
package com.veldara.company.bean;

/**
 * Reply of getNameDetail for detailArea soundShapeMeaning. second_name is null for a one-character
 * given name.
 */
public class PhoneticMeaningBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private NameInfoBean name_info;

        public NameInfoBean getName_info() {
            return name_info;
        }

        public static class NameInfoBean {
            /**
             * These three keys share ScoreBean, whose only field is score. Gson by default drops
             * any other key the reply sends under them.
             */
            private ScoreBean word_yin_analysis;
            private ScoreBean word_xin_analysis;
            private ScoreBean word_yi_analysis;
            /**
             * Its two members have the same NameWordBean shape, so code that handles one character
             * can handle the other.
             */
            private WordMeaningAnalysisBean word_meaning_analysis;
            /**
             * This field and the seven after it all use StarsBean. Each has an int star count and
             * a text analysis, and they differ only in the key they map from.
             */
            private StarsBean temperament_analysis;
            private StarsBean opening_and_closing;
            private StarsBean gas_resistance;
            private StarsBean initial_consonant;
            private StarsBean finals_consonant;
            private StarsBean read_quickly;
            private StarsBean polyphony;
            private StarsBean homophonic;

            public ScoreBean getWord_yin_analysis() {
                return word_yin_analysis;
            }

            public ScoreBean getWord_xin_analysis() {
                return word_xin_analysis;
            }

            public ScoreBean getWord_yi_analysis() {
                return word_yi_analysis;
            }

            public WordMeaningAnalysisBean getWord_meaning_analysis() {
                return word_meaning_analysis;
            }

            public StarsBean getTemperament_analysis() {
                return temperament_analysis;
            }

            public StarsBean getOpening_and_closing() {
                return opening_and_closing;
            }

            public StarsBean getGas_resistance() {
                return gas_resistance;
            }

            public StarsBean getInitial_consonant() {
                return initial_consonant;
            }

            public StarsBean getFinals_consonant() {
                return finals_consonant;
            }

            public StarsBean getRead_quickly() {
                return read_quickly;
            }

            public StarsBean getPolyphony() {
                return polyphony;
            }

            public StarsBean getHomophonic() {
                return homophonic;
            }

            /**
             * Lets an object such as {"score": n} map to a plain int. A missing score reads as 0.
             */
            public static class ScoreBean {
                private int score;

                public int getScore() {
                    return score;
                }
            }

            public static class WordMeaningAnalysisBean {
                private NameWordBean first_name;
                private NameWordBean second_name;

                public NameWordBean getFirst_name() {
                    return first_name;
                }

                public NameWordBean getSecond_name() {
                    return second_name;
                }
            }

            /**
             * All ten fields are Strings and none is checked or converted here, so any key the
             * reply omits reads as null.
             */
            public static class NameWordBean {
                private String word;
                private String phonetic_spell;
                private String old_word;
                private String word_yuyi;
                private String diction;
                private String name_meaning;
                private String initials;
                private String word_vowel;
                private String word_tone;
                private String pronunciation;

                public String getWord() {
                    return word;
                }

                public String getPhonetic_spell() {
                    return phonetic_spell;
                }

                public String getOld_word() {
                    return old_word;
                }

                public String getWord_yuyi() {
                    return word_yuyi;
                }

                public String getDiction() {
                    return diction;
                }

                public String getName_meaning() {
                    return name_meaning;
                }

                public String getInitials() {
                    return initials;
                }

                public String getWord_vowel() {
                    return word_vowel;
                }

                public String getWord_tone() {
                    return word_tone;
                }

                public String getPronunciation() {
                    return pronunciation;
                }
            }

            /**
             * stars defaults to 0 when the key is absent. analysis is the text paired with it and
             * may be null.
             */
            public static class StarsBean {
                private int stars;
                private String analysis;

                public int getStars() {
                    return stars;
                }

                public String getAnalysis() {
                    return analysis;
                }
            }
        }
    }
}
