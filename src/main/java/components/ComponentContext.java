package components;

// What a library component is given when it is set up.
public class ComponentContext {
}
