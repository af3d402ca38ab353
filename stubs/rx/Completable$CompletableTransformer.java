// Stand-in for RxJava 1.1's Completable.CompletableTransformer, which RxJava 1.3 renamed to
// Completable.Transformer. RxLifecycle 0.6.1 (built on RxJava 1.1) names it in every transformer
// it returns, so without it bindUntilEvent/bindToLifecycle fail to load. Nothing here calls it.
package rx;

import rx.functions.Func1;

public interface Completable$CompletableTransformer extends Func1<Completable, Completable> {
}
