/*
 * Groups questions by category as a list of FaqsBean, each pairing a category string with a list
 * of QuestionsBean, and keeps both lists in the order the setters received them, with no sorting
 * or merging.
 */
package torderio.hlstaxi.models;

import java.util.List;

public class Faq {
    private List<FaqsBean> faqs;

    public List<FaqsBean> getFaqs() {
        return faqs;
    }

    public void setFaqs(List<FaqsBean> faqs) {
        this.faqs = faqs;
    }

    public static class FaqsBean {
        private String category;
        private List<QuestionsBean> questions;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        public void setQuestions(List<QuestionsBean> questions) {
            this.questions = questions;
        }
    }
}
