package uts.sdk.modules.yzxSafebase;

public final class R {
  private R() {
  }
}
