/*
 * Holds the cards list of a reply, each entry giving a card's id, brand, last four digits and
 * expiry. Expiry month and year arrive as strings, so comparing or formatting them needs parsing
 * first.
 */
package torderio.hlstaxi.models;

import java.util.List;

public class UserAllCards {
    private List<CardsBean> cards;

    public List<CardsBean> getCards() {
        return cards;
    }

    public void setCards(List<CardsBean> cards) {
        this.cards = cards;
    }

    /**
     * Only masked details are kept: last4 instead of a full number.
     */
    public static class CardsBean {
        private int id;
        private String last4;
        private String exp_month;
        private String exp_year;
        private String brand;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLast4() {
            return last4;
        }

        public void setLast4(String last4) {
            this.last4 = last4;
        }

        public String getExp_month() {
            return exp_month;
        }

        public void setExp_month(String exp_month) {
            this.exp_month = exp_month;
        }

        public String getExp_year() {
            return exp_year;
        }

        public void setExp_year(String exp_year) {
            this.exp_year = exp_year;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }
    }
}
