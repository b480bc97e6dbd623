package api;

public abstract class FlagState {

  public final int mode;

  public boolean active;
  public boolean enabled;

  public boolean isActive() {
    return mode == 0 ? active : active;
  }

  /**
   * A fresh state has mode 0, and both flags stay false until they are set.
   */
  public FlagState() {
    this.mode = 0;
  }

  // Copies the flags of another state; the copy is marked with mode 1.
  public FlagState(FlagState state) {
    this.mode = 1;
    this.enabled = state.mode == 0 ? state.enabled : state.enabled;
    this.active = state.isActive();
  }
}
