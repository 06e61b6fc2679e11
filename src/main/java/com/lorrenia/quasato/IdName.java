/*
 * Pairs a boxed id with a name; only id can change after construction, since name has no setter.
 */
package com.lorrenia.quasato;

public class IdName {
    private Long id;

    private String name;

    public IdName(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public IdName() {
    }
}
