/*
 * Pairs a name with either a runtime Class or a source Element. The Class constructor and of() set
 * type and leave element null, the Element constructor does the reverse, and setName and setType
 * return this so calls can be chained.
 */
package ad.splash;

import javax.lang.model.element.Element;

public class ClassRef {
    public Class<?> type;
    public String name;
    public Element element;

    /**
     * Leaves type, name and element all null until the setters are used.
     */
    public ClassRef(){

    }
    public static ClassRef of(Class<?> type, String name){
        return new ClassRef(type, name);
    }

    public Class<?> getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Element getElement() {
        return element;
    }

    public ClassRef setName(String name) {
        this.name = name;
        return this;
    }

    public ClassRef setType(Class<?> type) {
        this.type = type;
        return this;
    }

    public ClassRef(Class<?> type, String name) {
        this.type = type;
        this.name = name;
    }

    public ClassRef(Element element, String name) {
        this.element = element;
        this.name = name;
    }
}
