/*
 * Reads only the id of a reply's card object; the tests use it as the new card's reference.
 */
package torderio.hlstaxi.models;

public class UserCard {
    private CardBean card;

    public CardBean getCard() {
        return card;
    }

    public void setCard(CardBean card) {
        this.card = card;
    }

    public static class CardBean {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
