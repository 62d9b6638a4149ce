/*
 * Makes every failure of a Retrofit RxJava 2 call reach subscribers as a RetrofitException. The
 * factory builds the stock adapter, with calls subscribed on the io scheduler, and wraps each
 * adapter it returns. The wrapper forwards responseType and, in adapt, attaches an error hook. The
 * hook maps an HTTP error by status code to a type, a localized message and the parsed error body.
 * JSON, I/O and other failures get only a type.
 */
package com.melverio.utils.exception;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.melverio.R;
import com.melverio.MelveRio;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import timber.log.Timber;

/**
 * Adapter factory that handles the client response error when rx java 2 is used
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    /**
     * Stock RxJava 2 factory that does the actual adaptation; this class only decorates the
     * adapters it returns.
     */
    private final RxJava2CallAdapterFactory mOriginal;

    /**
     * Private, so instances come only from create(). createWithScheduler makes each adapted call
     * subscribe on the io scheduler instead of the caller's thread.
     */
    private RxErrorHandlingCallAdapterFactory() {
        mOriginal = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        // Every adapter the stock factory produces is wrapped, so all Rx service methods share the
        // same error mapping.
        return new RxCallAdapterWrapper<>(mOriginal.get(returnType, annotations, retrofit));
    }

    private static class RxCallAdapterWrapper<E> implements CallAdapter<E, Observable<E>> {
        private static final String TAG = "RxCallAdapterWrapper";
        private final CallAdapter<E, ?> mWrapped;

        public RxCallAdapterWrapper(CallAdapter<E, ?> wrapped) {
            mWrapped = wrapped;
        }

        @Override
        public Type responseType() {
            return mWrapped.responseType();
        }

        @Override
        public Observable<E> adapt(@NonNull Call<E> call) {
            // Values and completion pass through unchanged, and only an error is replaced by one
            // carrying the converted exception. The adapted result is cast to Observable, so
            // service methods are expected to return Observable.
            return ((Observable) mWrapped.adapt(call)).onErrorResumeNext(new Function<Throwable, ObservableSource>() {
                @Override
                public Observable apply(Throwable throwable) {
                    return Observable.error(asRetrofitException(throwable));
                }
            });
        }

        /**
         * Converts any throwable into a RetrofitException with a type and user message
         */
        private RetrofitException asRetrofitException(Throwable throwable) {
            RetrofitException retrofitException;
            // We had non-200 http error
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                RetrofitException.Type type;
                String errorMessage;
                ErrorModel errorModel;

                // The body is parsed for every status code, not only 400, so the model attached to
                // an HTTP failure is never null, even when it holds nothing.
                errorModel = getErrorBody(httpException.response().errorBody());
                // Only five status codes get their own type. For example, a 404 becomes
                // NOT_FOUND_ERROR with the not_found string, while a 503 falls to the default
                // branch as UNKNOWN_HTTP_ERROR with the generic message.
                switch (httpException.code()) {
                    case HttpURLConnection.HTTP_BAD_REQUEST:
                        type = RetrofitException.Type.BAD_REQUEST_ERROR;
                        // Only a 400 uses the server's text. A body of
                        // {"error":{"code":"400","message":"Bad request"}} yields "Bad request",
                        // and a body without an error object falls back to the generic message.
                        errorMessage = errorModel.getError() != null
                                ? errorModel.getError().getMessage()
                                : MelveRio.getApp().getString(R.string.generic_error_message);
                        break;
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        type = RetrofitException.Type.UNAUTHORIZED_ERROR;
                        errorMessage =  MelveRio.getApp().getString(R.string.unauthorised);
                        break;
                    case HttpURLConnection.HTTP_FORBIDDEN:
                        type = RetrofitException.Type.FORBIDDEN_ERROR;
                        errorMessage = MelveRio.getApp().getString(R.string.forbidden);
                        break;
                    case HttpURLConnection.HTTP_NOT_FOUND:
                        type = RetrofitException.Type.NOT_FOUND_ERROR;
                        errorMessage = MelveRio.getApp().getString(R.string.not_found);
                        break;
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        type = RetrofitException.Type.SERVER_ERROR;
                        errorMessage =  MelveRio.getApp().getString(R.string.server_internal_error);
                        break;
                    default:
                        type = RetrofitException.Type.UNKNOWN_HTTP_ERROR;
                        errorMessage =  MelveRio.getApp().getString(R.string.generic_error_message);
                        break;
                }

                retrofitException = new RetrofitException(type, errorMessage, errorModel, throwable);
            } else if (throwable instanceof MalformedJsonException
                    || throwable instanceof JsonSyntaxException
                    || throwable instanceof JsonIOException) {
                // MalformedJsonException is itself an IOException, so this JSON check must stay
                // before the IOException branch, or malformed responses would be reported as
                // network errors.
                retrofitException = new RetrofitException(RetrofitException.Type.JSON_ERROR, null, null, throwable);
            } else if(throwable instanceof IOException) {
                // Any other I/O failure, such as a timeout or a lost connection, counts as a
                // network error.
                retrofitException = new RetrofitException(RetrofitException.Type.NETWORK_ERROR, null, null, throwable);
            } else {
                // We don't know what happened. We need to simply convert to an unknown error
                retrofitException = new RetrofitException(RetrofitException.Type.UNKNOWN_ERROR, null, null, throwable);
            }

            return retrofitException;
        }

        /**
         * Parse response body to obtain error details
         * @param responseBody the error body of the response
         * @return the parsed error model
         */
        @NonNull
        private ErrorModel getErrorBody(ResponseBody responseBody) {
            try {
                Gson gson = new Gson();
                // string() reads the whole body into memory and closes it, so the body cannot be
                // read a second time.
                JsonReader reader = new JsonReader(new StringReader(responseBody.string()));
                // Lenient mode lets Gson accept relaxed JSON, such as unquoted names, instead of
                // failing on it.
                reader.setLenient(true);
                ErrorModel errorModel = gson.fromJson(reader, ErrorModel.class);
                // Gson returns null for an empty body, so an empty model is substituted to keep
                // the non-null contract.
                return errorModel != null ? errorModel : new ErrorModel();
            } catch (IOException | JsonParseException e) {
                // A failed read, or a body that is not a JSON object (such as a gateway's HTML
                // page), is only logged. The caller then gets an empty model and the message for
                // the status code.
                Timber.e(TAG+ " "+ e.getMessage());
                return new ErrorModel();
            }
        }
    }

}
