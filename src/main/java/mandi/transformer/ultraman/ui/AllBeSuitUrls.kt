/*
 * Supplies a fixed, ordered set of 43 JPEG image URLs, all on sinaimg.cn hosts, to code in the UI
 * package. The URLs are held inside a private lambda rather than a stored list, and the only
 * accessor invokes that lambda on every call. As a result, no list instance is shared between
 * callers, and nothing here has to be initialised or called in any particular order before use.
 */
package mandi.transformer.ultraman.ui

/**
 * Holding the URLs in a lambda means arrayListOf runs again each time the lambda is invoked, so
 * each call produces a new mutable ArrayList with the same 43 entries in the same order. Entries
 * keep the order written here, so index 0 is always the first URL listed. Adding or removing a
 * line changes the size and shifts the index of every later entry.
 */
private val allBeSuit = {
    arrayListOf(
        "https://tvax2.sinaimg.cn/large/6dcdd3a1gy1gd8ytn0hu2j20k00qoadj.jpg",
        "https://tvax2.sinaimg.cn/large/6dcdd3a1gy1gd7ok0o9sgj20k00qoadq.jpg",
        "https://tva2.sinaimg.cn/large/6dcdd3a1gy1gd7ok0ydzyj20k00qo77u.jpg",
        "https://tvax2.sinaimg.cn/large/6dcdd3a1gy1gcrpyfnii6j20k00g4dia.jpg",
        "https://tvax4.sinaimg.cn/large/6dcdd3a1gy1gclh4f4t3hj20k00qogsb.jpg",
        "https://tvax2.sinaimg.cn/large/6dcdd3a1gy1gclh4ff0paj20k00qowl3.jpg",
        "https://tva4.sinaimg.cn/large/6dcdd3a1gy1gclh4fsp12j20k00qotew.jpg",
        "https://tva4.sinaimg.cn/large/6dcdd3a1gy1gclh4g3lelj20k00qoq8r.jpg",
        "https://tvax3.sinaimg.cn/large/6dcdd3a1gy1gclh4ge14rj20k00g4jvc.jpg",
        "https://tva3.sinaimg.cn/large/6dcdd3a1gy1gclh21t13uj20k00qo787.jpg",
        "https://tva4.sinaimg.cn/large/6dcdd3a1gy1gclh22454qj20k00qoae4.jpg",
        "https://tvax1.sinaimg.cn/large/6dcdd3a1gy1gchdj0sl3wj20k00qo42j.jpg",
        "https://tvax4.sinaimg.cn/large/007MfFJ1gy1gcc6s7n204j30k00qoq5x.jpg",
        "https://tva3.sinaimg.cn/large/6dcdd3a1gy1gca4ml02j8j20k00qoq62.jpg",
        "https://tvax2.sinaimg.cn/large/6dcdd3a1gy1gc4ganqh6wj20k00qoq6m.jpg",
        "https://tva2.sinaimg.cn/large/6dcdd3a1gy1gc4gao114aj20k00qo78d.jpg",
        "https://tvax1.sinaimg.cn/large/6dcdd3a1gy1gc4gbc6o4aj20k00qoq8e.jpg",
        "https://tvax1.sinaimg.cn/large/6dcdd3a1gy1gc4gb03rgbj20k00qotdq.jpg",
        "https://tva2.sinaimg.cn/large/6dcdd3a1gy1gc4gb0euurj20k00qotdj.jpg",
        "https://tvax3.sinaimg.cn/large/6dcdd3a1gy1gc4gb0p6pwj20k00qo79b.jpg",
        "https://tvax2.sinaimg.cn/large/6dcdd3a1gy1gc4gbytlefj20k00qoafw.jpg",
        "https://tvax2.sinaimg.cn/large/6dcdd3a1gy1gc4gceaor6j20k00qodka.jpg",
        "https://tva2.sinaimg.cn/large/6dcdd3a1gy1gc4gcej6p7j20a00dcjso.jpg",
        "https://tva4.sinaimg.cn/large/6dcdd3a1gy1gc4gceq17vj20a00dc0u0.jpg",
        "https://tvax3.sinaimg.cn/large/6dcdd3a1gy1gc4gcf097vj20k00qogqf.jpg",
        "https://tvax3.sinaimg.cn/large/6dcdd3a1gy1gc4gcfbm4nj20k00qon25.jpg",
        "https://tva4.sinaimg.cn/large/6dcdd3a1gy1gc4gcfo9uzj20k00qogqg.jpg",
        "https://tvax2.sinaimg.cn/large/6dcdd3a1gy1gc4gcfz0lxj20k00qo790.jpg",
        "https://tva2.sinaimg.cn/large/6dcdd3a1gy1gc4gcghh01j20k00qo0y3.jpg",
        "https://tvax4.sinaimg.cn/large/6dcdd3a1gy1gc4gjl60rlj20k00qo43h.jpg",
        "https://tvax3.sinaimg.cn/large/6dcdd3a1gy1gc4gd40sphj20k00qoq7w.jpg",
        "https://tva3.sinaimg.cn/large/6dcdd3a1gy1gc4gd4b49jj20k00qojvz.jpg",
        "https://tva2.sinaimg.cn/large/6dcdd3a1gy1gc4gd4p081j20k00qoq60.jpg",
        "https://tvax3.sinaimg.cn/large/6dcdd3a1gy1gc4gdirtvqj20k00qo41b.jpg",
        "https://tva2.sinaimg.cn/large/6dcdd3a1gy1gc4gdj2cjsj20k00qo434.jpg",
        "https://tvax3.sinaimg.cn/large/6dcdd3a1gy1gc4gdje1x4j20k00qowiq.jpg",
        "https://tvax2.sinaimg.cn/large/6dcdd3a1gy1gc4gdjoukqj20k00qo41w.jpg",
        "https://tvax3.sinaimg.cn/large/6dcdd3a1gy1gc4gdk2ajbj20k00qotcp.jpg",
        "https://tva2.sinaimg.cn/large/6dcdd3a1gy1gc4gdkdf0qj20k00qowjm.jpg",
        "https://tvax1.sinaimg.cn/large/6dcdd3a1gy1gc4gdkqpd1j20k00qoq6f.jpg",
        "https://tva4.sinaimg.cn/large/6dcdd3a1gy1gc4gdl1lktj20k00qoq7t.jpg",
        "https://tvax2.sinaimg.cn/large/6dcdd3a1gy1gc4gdld5wzj20k00qoq6z.jpg",
        "https://tvax3.sinaimg.cn/large/6dcdd3a1gy1gc4gdlna2gj20k00qo42g.jpg",
    )
}

/**
 * Invokes the private lambda and returns its fresh ArrayList directly. A caller that adds, removes
 * or reorders items changes only its own copy. For example, clearing one result leaves the next
 * call still returning all 43 URLs. Each call allocates a new list, so callers that read it often
 * may want to keep the result.
 */
internal fun getAllBeSuitUrls(): ArrayList<String> = allBeSuit()
