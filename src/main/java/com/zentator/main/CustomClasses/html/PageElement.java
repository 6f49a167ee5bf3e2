package com.zentator.main.CustomClasses.html;

import org.jsoup.select.Elements;

/**
 * The elements of a page that matched a selector (see PageDocument.select).
 */
public class PageElement {

    private final Elements elements;

    PageElement(Elements elements) {
        this.elements = elements;
    }

    /**
     * The value of the attribute on the first matching element that has it, or "" when none does.
     */
    public String attr(String attributeKey) {
        // For og tags, pass "content". Prefixing the key with "abs:" resolves a relative URL
        // against the page address.
        return elements.attr(attributeKey);
    }

    /**
     * The HTML of all matching elements; "" when nothing matched.
     */
    @Override
    public String toString() {
        // The HTML of each match is joined with newlines.
        return elements.toString();
    }
}
