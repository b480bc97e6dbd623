package params;

// The arguments of one command call; each request type adds its own
public class CallContext {
}
