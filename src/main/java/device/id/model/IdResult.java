/*
 * Holds an identifier string together with the IdType naming its source; both are set only in the
 * constructor.
 */
package device.id.model;

public class IdResult {
    private String id;

    private IdType type;

    public IdResult(IdType type, String id) {
        this.type = type;
        this.id = id;
    }

    public IdType getType() {
        return this.type;
    }

    public String getId() {
        return this.id;
    }
}
