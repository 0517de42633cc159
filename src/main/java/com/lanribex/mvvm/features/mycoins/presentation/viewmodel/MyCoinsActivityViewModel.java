/*
 * Fetches a page of coins through MyCoinsUseCase and exposes the result, errors and a showcase
 * flag as LiveData. getCoinList saves the page number in the use case, runs execute() on the IO
 * scheduler and handles the Response on the main thread. The subscription is passed to
 * addDisposable in BaseViewModel. A successful body replaces the coin LiveData and, on page 1,
 * triggers the showcase check.
 */
package com.lanribex.mvvm.features.mycoins.presentation.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.lanribex.LanriBexApplication;
import com.lanribex.models.coinsKt.Coins;
import com.lanribex.mvvm.core.view.BaseViewModel;
import com.lanribex.mvvm.core.view.BaseViewModelFactory;
import com.lanribex.mvvm.features.mycoins.domain.MyCoinsUseCase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.Response;

public final class MyCoinsActivityViewModel extends BaseViewModel {

  public @Inject BaseViewModelFactory viewModelFactory;
  private final MyCoinsUseCase getMyCoinsUseCase;
  private MutableLiveData<Coins> myCoinListReceivedLiveData;
  private MutableLiveData<Throwable> errorState;
  private final String TAG;
  private MutableLiveData<Boolean> isShowCaseShown;
  private int currentPage=1;

  @Inject
  public MyCoinsActivityViewModel(MyCoinsUseCase getMyCoinsUseCase) {
    this.TAG=MyCoinsActivityViewModel.class.getSimpleName();
    this.getMyCoinsUseCase = getMyCoinsUseCase;
    myCoinListReceivedLiveData=new MutableLiveData<>();
    errorState = new MutableLiveData<>();
    isShowCaseShown=new MutableLiveData<>();
    // Observers that attach before any request therefore see no error and a showcase flag of
    // false.
    errorState.setValue(null);
    isShowCaseShown.setValue(false);
  }

  public void getCoinList(int currentPage) {

    getMyCoinsUseCase.savePageNumber(currentPage);
    Disposable disposableGetMyCoinsList = getMyCoinsUseCase.execute().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(
            response -> handleCoinsResponse(response),
            throwable -> handleCoinsError(throwable));
    addDisposable(disposableGetMyCoinsList);
    this.currentPage=currentPage;
  }

  private void handleCoinsError(Throwable throwable) {
    errorState.setValue(throwable);
    // Marking the last loaded Coins as having no more coins changes that object in place, and no
    // new value is emitted to observers.
    if (myCoinListReceivedLiveData.getValue() != null) {
      myCoinListReceivedLiveData.getValue().setMoreCoins(false);
    }
  }

  private void handleCoinsResponse(Response<Coins> response) {
    // Both 200 and 204 count as success. With a null body the coin LiveData is left as it was, but
    // the server time is still recorded.
    if (response.code() == 200 || response.code() == 204) {
      if (response.body() != null) {
        myCoinListReceivedLiveData.setValue(response.body());
        if (currentPage == 1) {
          getCochmarkStatus();
        }
      }
      // The serverTime header is parsed as a long and stored together with the local clock reading
      // taken at receipt.
      LanriBexApplication.getInstance()
          .setServerTime(Long.parseLong(response.headers().get("serverTime")));
      LanriBexApplication.getInstance()
          .setServerTimeSyncedAt(System.currentTimeMillis());
    } else {
      // Other status codes reach observers as a plain Error with no HTTP details.
      handleCoinsError(new Error());
    }
  }

  private void getCochmarkStatus(){
    // The flag is set to true only when the use case reports the coins showcase as not shown, and
    // after construction this class never sets it back to false.
    if(!getMyCoinsUseCase.getShowCaseCoins())
      isShowCaseShown.setValue(true);

  }

  private void getUpdatedCoins(){
    getMyCoinsUseCase.getUpdatedCOins();
  }
  public MutableLiveData<Coins> getMyCoinListReceivedLiveData() {
    return myCoinListReceivedLiveData;
  }
  public void setErrorState(MutableLiveData<Throwable> errorState) {
    this.errorState = errorState;
  }
  public MutableLiveData<Throwable> getErrorState() {
    return errorState;
  }

  public BaseViewModelFactory getViewModelFactory() {
    return viewModelFactory;
  }

  public void setViewModelFactory(BaseViewModelFactory viewModelFactory) {
    this.viewModelFactory = viewModelFactory;
  }

  public void setShowCaseShown(MutableLiveData<Boolean> showCaseShown) {
    isShowCaseShown = showCaseShown;
  }

  public void setMyCoinListReceivedLiveData(
      MutableLiveData<Coins> myCoinListReceivedLiveData) {
    this.myCoinListReceivedLiveData = myCoinListReceivedLiveData;
  }

  public MutableLiveData<Boolean> isShowCaseShown() {
    return isShowCaseShown;
  }
}
