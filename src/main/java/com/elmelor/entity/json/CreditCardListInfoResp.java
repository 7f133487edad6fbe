package com.elmelor.entity.json;

import com.elmelor.entity.CreditCard;

import java.util.List;

public class CreditCardListInfoResp extends BaseResp {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        private List<CreditCard> creditCard;

        public List<CreditCard> getCreditCard() {
            return creditCard;
        }

        public void setCreditCard(List<CreditCard> creditCard) {
            this.creditCard = creditCard;
        }
    }
}
