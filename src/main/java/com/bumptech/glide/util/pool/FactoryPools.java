package com.bumptech.glide.util.pool;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    private static final String TAG = "FactoryPools";
    private static final int DEFAULT_POOL_SIZE = 20;
    /**
     * Shared by every pool that has nothing to clear on release.
     */
    private static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
            // Do nothing.
        }
    };

    private FactoryPools() {
    }

    /**
     * Returns a new non thread safe {@link android.support.v4.util.Pools.Pool} implementation for objects of the given
     * type that uses an {@link android.support.v4.util.Pools.SimplePool} with the given {@code maxPoolSize} and the
     * given {@link com.bumptech.glide.util.pool.FactoryPools.Factory} if no objects are available to create new objects.
     */
    @NonNull
    public static <T extends Poolable> android.support.v4.util.Pools.Pool<T> simplePool(int maxPoolSize, @NonNull Factory<T> factory) {
        return create(new android.support.v4.util.Pools.SimplePool<T>(maxPoolSize), factory);
    }

    /**
     * Returns a new thread safe {@link android.support.v4.util.Pools.Pool} implementation for objects of the given
     * type that uses an {@link android.support.v4.util.Pools.SynchronizedPool} with the given {@code maxPoolSize} and
     * the given {@link com.bumptech.glide.util.pool.FactoryPools.Factory} if no objects are available to create new
     * objects.
     *
     * @see #simplePool(int, com.bumptech.glide.util.pool.FactoryPools.Factory)
     */
    @NonNull
    public static <T extends Poolable> android.support.v4.util.Pools.Pool<T> synchronizedPool(int maxPoolSize, @NonNull Factory<T> factory) {
        return create(new android.support.v4.util.Pools.SynchronizedPool<T>(maxPoolSize), factory);
    }

    /**
     * Returns a thread safe {@link android.support.v4.util.Pools.Pool} implementation for a sized array-list.
     */
    @NonNull
    public static <T> android.support.v4.util.Pools.Pool<List<T>> list() {
        // The default pool keeps up to 20 lists.
        return list(DEFAULT_POOL_SIZE);
    }

    /**
     * Returns a thread safe {@link android.support.v4.util.Pools.Pool} implementation for a sized array-list.
     */
    @NonNull
    public static <T> android.support.v4.util.Pools.Pool<List<T>> list(int maxPoolSize) {
        // Lists are reset with clear(), so a reused list comes back empty but keeps the capacity
        // it already grew to.
        return create(new android.support.v4.util.Pools.SynchronizedPool<List<T>>(maxPoolSize),
                new Factory<List<T>>() {
                    @NonNull
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        object.clear();
                    }
                });
    }


    /**
     * Factory used to create new instances of poolable objects when no recycled objects are available in the
     * {@link android.support.v4.util.Pools.Pool}.
     *
     * @param <T> The type of object to be produced by this factory.
     */
    public interface Factory<T> {

        /**
         * Returns a new poolable object that will be returned by the pool, never {@code null}.
         */
        T create();
    }

    /**
     * Resetter used clear state in an object before it is returned to the pool.
     *
     * @param <T> The type of object that will be reset.
     */
    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    /**
     * An interface to add verification that objects that implement this interface are only acquired from/released to
     * one pool.
     */
    public interface Poolable {
        @NonNull
        com.bumptech.glide.util.pool.StateVerifier getVerifier();
    }

    @NonNull
    private static <T extends Poolable> android.support.v4.util.Pools.Pool<T> create(@NonNull android.support.v4.util.Pools.Pool<T> pool,
                                                                                       @NonNull Factory<T> factory) {
        // Poolable pools with no resetter get the no-op one, so release only updates the verifier.
        return create(pool, factory, emptyResetter());
    }

    @NonNull
    private static <T> android.support.v4.util.Pools.Pool<T> create(@NonNull android.support.v4.util.Pools.Pool<T> pool, @NonNull Factory<T> factory,
                                                                       @NonNull Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    @NonNull
    private static <T> Resetter<T> emptyResetter() {
        // One shared no-op resetter serves every type; the unchecked cast is harmless because it
        // never touches the object.
        return (Resetter<T>) EMPTY_RESETTER;
    }

    /**
     * Wraps a plain pool so that acquire never returns null and release always resets first.
     */
    private static final class FactoryPool<T> implements android.support.v4.util.Pools.Pool<T> {
        private final android.support.v4.util.Pools.Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        FactoryPool(@NonNull android.support.v4.util.Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // Reuse a pooled instance when there is one; only an empty pool makes the factory
            // build a new object.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // The factory is expected never to return null; a null here would throw at
                // getClass() when verbose logging is on.
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // The verifier is told the object is live again, so a later release can be checked
            // against this acquire.
            if (result instanceof Poolable) {
                ((Poolable) result).getVerifier().setRecycled(false /*isRecycled*/);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The verifier is marked recycled before the reset and before the inner pool takes the
            // object back.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getVerifier().setRecycled(true /*isRecycled*/);
            }
            // State is cleared even when the inner pool is full and drops the instance, so it is
            // never kept with old contents.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }
}
